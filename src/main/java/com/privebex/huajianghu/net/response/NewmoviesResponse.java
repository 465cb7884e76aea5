/*
 * Response listing NewMovie entries under movies, each four strings: topclass, classid, id and
 * datetime.
 */
package com.privebex.huajianghu.net.response;

import java.util.List;

public class NewmoviesResponse extends BaseResponse {
    private List<NewMovie> movies;

    public List<NewMovie> getMovies() {
        return movies;
    }

    /**
     * Non-static inner class tied to an enclosing response.
     */
    public class NewMovie {
        private String topclass;
        private String classid;
        private String id;
        /**
         * Left as a raw String; nothing here parses it into a time.
         */
        private String datetime;

        public String getTopclass() {
            return topclass;
        }

        public String getClassid() {
            return classid;
        }

        public String getId() {
            return id;
        }

        public String getDatetime() {
            return datetime;
        }
    }
}
