/*
 * Plain holder for a title, a url and exstring, all of them strings.
 */
package com.tallanex.mobile.model;

public class AppH5Model {

    public String title;
    public String url;
    public String exstring;


}
