/*
 * Serializable wrapper that holds only a list of LineModel named lines.
 */
package com.tallanex.mobile.model.list;

import com.tallanex.mobile.model.route.LineModel;

import java.io.Serializable;
import java.util.List;

public class LineListModel implements Serializable {
    public List<LineModel> lines;
}
