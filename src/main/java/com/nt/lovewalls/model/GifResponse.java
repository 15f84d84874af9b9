package com.nt.lovewalls.model;

import java.util.List;

/**
 * The API's answer to the GIF list request.
 */
public class GifResponse {
    private List<GifModel> result;

    public List<GifModel> getResult() {
        return result;
    }
}
