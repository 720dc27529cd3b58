/*
 * Holds one region record as four strings with plain accessors and no logic.
 */
package com.zx.administrator.seedfilingactivity.Class;

public class CityRegion {
    private String RegionID;
    private String Caption;
    /**
     * Stored only as text; nothing here resolves it to another CityRegion, so any parent-child
     * structure has to be built outside this class.
     */
    private String ParentRegionID;
    /**
     * The level is a string, so comparing levels compares characters unless the value is parsed
     * first; "10" sorts before "2".
     */
    private String RegionLevel;

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String RegionID) {
        this.RegionID = RegionID;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String Caption) {
        this.Caption = Caption;
    }

    public String getParentRegionID() {
        return ParentRegionID;
    }

    public void setParentRegionID(String ParentRegionID) {
        this.ParentRegionID = ParentRegionID;
    }

    public String getRegionLevel() {
        return RegionLevel;
    }

    public void setRegionLevel(String RegionLevel) {
        this.RegionLevel = RegionLevel;
    }
}
