/*
 * Saved route that can be passed between components as a Parcelable. writeToParcel writes seven
 * strings and then two string lists, and the Parcel constructor reads them back in that order
 * through the main constructor. The getters return the stored lists themselves, so changes made
 * through them change the bean.
 */
package com.dalrilia.song.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved route. Addresses are "name$address"; a waypoint's location is "lng,lat".
 */
public class PathBean implements Parcelable {
    /**
     * path_id has no getter; it is carried only through the parcel.
     */
    private String path_id;
    private String path_name;
    private String car_type;
    private String from_address;
    private String from_location;
    private String to_address;
    private String to_location;
    /**
     * Both constructors go through the full constructor, which replaces these empty lists with its
     * arguments as given.
     */
    private List<String> passing_address = new ArrayList<>();
    private List<String> passing_location = new ArrayList<>();

    public PathBean(String path_id, String path_name, String car_type, String from_address, String from_location,
                    String to_address, String to_location, List<String> passing_address, List<String> passing_location) {
        this.path_id = path_id;
        this.path_name = path_name;
        this.car_type = car_type;
        this.from_address = from_address;
        this.from_location = from_location;
        this.to_address = to_address;
        this.to_location = to_location;
        this.passing_address = passing_address;
        this.passing_location = passing_location;
    }

    protected PathBean(Parcel in) {
        // Java evaluates arguments left to right, so the nine reads follow the write order: seven
        // strings, then the two lists. Adding or moving a field means changing this line and
        // writeToParcel together.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.createStringArrayList(), in.createStringArrayList());
    }

    /**
     * Required by Parcelable; the platform uses it to rebuild beans, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<PathBean> CREATOR = new Creator<PathBean>() {
        @Override
        public PathBean createFromParcel(Parcel in) {
            return new PathBean(in);
        }

        @Override
        public PathBean[] newArray(int size) {
            return new PathBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path_id);
        dest.writeString(path_name);
        dest.writeString(car_type);
        dest.writeString(from_address);
        dest.writeString(from_location);
        dest.writeString(to_address);
        dest.writeString(to_location);
        // A null list is written as a marker that createStringArrayList reads back as null.
        dest.writeStringList(passing_address);
        dest.writeStringList(passing_location);
    }

    @Override
    public String toString() {
        // A summary of name, start, waypoint list, end and car type; the id and the locations are
        // left out.
        return "PathBean{" + path_name + ": " + from_address + " -> " + passing_address + " -> " + to_address + ", " + car_type + "}";
    }

    public String getPath_name() {
        return path_name;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getFrom_address() {
        return from_address;
    }

    public String getFrom_location() {
        return from_location;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getTo_location() {
        return to_location;
    }

    public List<String> getPassing_address() {
        return passing_address;
    }

    public List<String> getPassing_location() {
        return passing_location;
    }
}
