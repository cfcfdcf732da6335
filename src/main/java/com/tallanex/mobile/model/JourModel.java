/*
 * Serializable pair of JourneyModel lists, held in todayJours and tomorrowJours.
 */
package com.tallanex.mobile.model;

import com.tallanex.mobile.model.route.JourneyModel;

import java.io.Serializable;
import java.util.List;

public class JourModel implements Serializable {
	public List<JourneyModel> todayJours;
	public List<JourneyModel> tomorrowJours;
}
