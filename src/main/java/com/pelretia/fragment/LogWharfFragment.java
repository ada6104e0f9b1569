/*
 * Supplies type code "3" as the sailing log request's type parameter.
 */
package com.pelretia.fragment;

public class LogWharfFragment extends ShipSailingFragment
{

    @Override
    protected String getType()
    {
        return "3";
    }
}
