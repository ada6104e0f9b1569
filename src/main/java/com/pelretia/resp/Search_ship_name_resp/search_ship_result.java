package com.pelretia.resp.Search_ship_name_resp;

/**
 * Reply of public/searchship, parsed by fastjson: the found ships.
 */
public class search_ship_result {

    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public void setData(Data[] data) {
        this.data = data;
    }
}
