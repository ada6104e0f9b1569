/*
 * Supplies type code "0" as the sailing log request's type parameter.
 */
package com.pelretia.fragment;

public class LogAllFragment extends ShipSailingFragment
{

    @Override
    protected String getType()
    {
        return "0";
    }
}
