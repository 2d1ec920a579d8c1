/*
 * Serializable record of one building image: its id, its owning building id, an image name,
 * several path strings, a map name, a boolean named from, a time value and an alreadyMarked flag.
 * Access is uneven: some fields have only a getter, buildingOriginalPath has only a setter, and
 * alreadyMarked has only a getter.
 */
package com.belrofen.inspections.modelsPackage;

import java.io.Serializable;

public class BuildingImagesDetail implements Serializable {

    private String buildingImageId;
    private String buildingId;
    private String buildingImageName;
    private String buildingPath;
    private String buildingOriginalPath;
    private String choosedImagePath;

    private String mapName;

    private boolean from;
    private long buildingTime;
    /**
     * Neither the constructor nor any setter writes this, so it stays false unless Java
     * deserialization of a saved instance restores a value.
     */
    private boolean alreadyMarked;

    /**
     * Arguments arrive in a different order from the fields, with buildingImageName last. Seven of
     * the nine are Strings, so a swapped pair compiles without error.
     */
    public BuildingImagesDetail(String buildingImageId, String buildingId, String buildingPath, boolean from, long buildingTime, String choosedImagePath, String buildingOriginalPath, String mapName, String buildingImageName) {
        this.buildingImageId = buildingImageId;
        this.buildingId = buildingId;
        this.buildingImageName = buildingImageName;
        this.buildingPath = buildingPath;
        this.buildingOriginalPath = buildingOriginalPath;
        this.choosedImagePath = choosedImagePath;
        this.mapName = mapName;
        this.from = from;
        this.buildingTime = buildingTime;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public String getChoosedImagePath() {
        return choosedImagePath;
    }

    public long getBuildingTime() {
        return buildingTime;
    }

    public String getBuildingImageId() {
        return buildingImageId;
    }

    public void setBuildingImageId(String buildingImageId) {
        this.buildingImageId = buildingImageId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public boolean isFrom() {
        return from;
    }

    public void setFrom(boolean from) {
        this.from = from;
    }

    public String getBuildingImageName() {
        return buildingImageName;
    }

    public String getBuildingPath() {
        return buildingPath;
    }

    public void setBuildingPath(String buildingPath) {
        this.buildingPath = buildingPath;
    }

    public void setBuildingOriginalPath(String buildingOriginalPath) {
        this.buildingOriginalPath = buildingOriginalPath;
    }

    public boolean isAlreadyMarked() {
        return alreadyMarked;
    }
}
