/*
 * Supplies type code "5" as the sailing log request's type parameter.
 */
package com.pelretia.fragment;

public class LogStateFragment extends ShipSailingFragment
{

    @Override
    protected String getType()
    {
        return "5";
    }
}
