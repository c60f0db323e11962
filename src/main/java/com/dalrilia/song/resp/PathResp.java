/*
 * Carries a reply's route list; DefaultUtils.switchData turns each Path into a PathBean, splitting
 * passing_address and passing_location at "|" into lists.
 */
package com.dalrilia.song.resp;

import java.util.List;

/**
 * The saved routes as the server sends them: waypoints joined with "|".
 */
public class PathResp extends Resp {
    /**
     * If left null, switchData returns an empty list.
     */
    private List<Path> result;

    public List<Path> getResult() {
        return result;
    }

    public static class Path {
        public String path_id;
        public String path_name;
        public String car_type;
        public String from_address;
        public String from_location;
        public String to_address;
        public String to_location;
        public String passing_address;
        public String passing_location;
    }
}
