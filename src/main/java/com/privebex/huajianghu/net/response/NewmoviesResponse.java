package com.privebex.huajianghu.net.response;

import java.util.List;

public class NewmoviesResponse extends BaseResponse {
    private List<NewMovie> movies;

    public List<NewMovie> getMovies() {
        return movies;
    }

    public class NewMovie {
    }
}
