/*
 * Holds one episode: its label and the list of playable sources, from which PlayDelegate picks one
 * by index.
 */
package com.garleria.base.entity;

import java.util.List;

public class EpisodesEntity {

    private String drama;
    private List<MovieSourceEntity> sources;

    public String getDrama() {
        return drama;
    }

    public List<MovieSourceEntity> getSources() {
        return sources;
    }
}
