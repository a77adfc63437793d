/*
 * Holds one GIF entry: four strings for the GIF, its thumbnail, its name and its download count,
 * plus an int state, all read and written through plain getters and setters.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

/**
 * Data of one GIF item
 */
public class GifDataModel
{
    public String gif;
    public String thumb;
    public String name;
    public String downloads;
    /**
     * Nothing in this class reads or limits state; it starts at 0.
     */
    public int state;

    /**
     * Leaves every string null and state at 0, to be filled in through the setters.
     */
    public GifDataModel()
    {
    }

    public GifDataModel(String gif, String thumb, String name, String downloads)
    {
        this.gif = gif;
        this.thumb = thumb;
        this.name = name;
        this.downloads = downloads;
    }

    public String getDownloads()
    {
        return downloads;
    }

    public String getGif()
    {
        return gif;
    }

    public String getName()
    {
        return name;
    }

    public int getState()
    {
        return state;
    }

    public String getThumb()
    {
        return thumb;
    }

    public void setDownloads(String downloads)
    {
        this.downloads = downloads;
    }

    public void setGif(String gif)
    {
        this.gif = gif;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void setThumb(String thumb)
    {
        this.thumb = thumb;
    }
}
