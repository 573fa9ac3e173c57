/*
 * Holds a name, path, size and duration, all kept as strings and filled in by the single
 * constructor.
 */
package renrenex.prinetro.tablayout.model;

public class MusicModel {
    public String duration;
    public String name;
    public String path;
    public String size;

    public MusicModel(String name, String path, String size, String duration) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }
}
