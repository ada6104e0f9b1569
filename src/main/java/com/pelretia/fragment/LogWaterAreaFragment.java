/*
 * Supplies type code "2" as the sailing log request's type parameter.
 */
package com.pelretia.fragment;

public class LogWaterAreaFragment extends ShipSailingFragment
{

    @Override
    protected String getType()
    {
        return "2";
    }
}
