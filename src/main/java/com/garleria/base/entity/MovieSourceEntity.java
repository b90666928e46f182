/*
 * One source of an episode: the name shown in the clarity list and the URL that gets played.
 */
package com.garleria.base.entity;

public class MovieSourceEntity {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
