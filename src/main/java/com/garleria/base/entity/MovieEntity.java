/*
 * Top of the movie data parsed from JSON with Gson: a name and the ordered episode list that
 * PlayDelegate indexes into.
 */
package com.garleria.base.entity;

import java.util.List;

public class MovieEntity {

    private String vod_name;
    private List<EpisodesEntity> episodes;

    public String getVod_name() {
        return vod_name;
    }

    public List<EpisodesEntity> getEpisodes() {
        return episodes;
    }
}
