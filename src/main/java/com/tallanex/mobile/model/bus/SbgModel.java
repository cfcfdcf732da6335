/*
 * Serializable holder of an id, name, photo string and nullable Integer type, all named in
 * snake_case.
 */
package com.tallanex.mobile.model.bus;

import java.io.Serializable;

/**
 * 校车群组类
 */
public class SbgModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sbg_id;
    public String sbg_name;
    public String group_photo;
    public Integer sbg_type;

}
