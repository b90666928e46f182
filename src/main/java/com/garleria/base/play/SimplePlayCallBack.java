/*
 * Listener base class with empty bodies, so a subclass overrides only the events it needs;
 * PlayDelegate calls these on every registered listener. The duration arrives at both
 * onTotalDurationChanged overloads, once as mm:ss text and once as milliseconds, and
 * onPlayStatusChanged receives the state codes 0 to 7.
 */
package com.garleria.base.play;

import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.MovieSourceEntity;

import java.util.List;

public class SimplePlayCallBack {

    public void onBarrageEnableChanged(boolean enable) {
    }

    public void onClarityList(List<MovieSourceEntity> list, int current) {
    }

    public void onCurrentDurationChanged(String current) {
    }

    public void onEpisodePrepared(EpisodesEntity episodesEntity) {
    }

    public void onEpisodesListLoadComplete(List<EpisodesEntity> episodesEntities) {
    }

    public void onLoadingBegin() {
    }

    public void onLoadingEnd() {
    }

    public void onLoadingProgress(int percent, float networkSpeed) {
    }

    public void onPlaySpeedChanged(float currentSpeed) {
    }

    public void onPlayStatusChanged(int status) {
    }

    public void onProgressChanged(int percent) {
    }

    public void onStartPlay() {
    }

    public void onTotalDurationChanged(String totalDuration) {
    }

    public void onTotalDurationChanged(long totalDuration) {
    }
}
