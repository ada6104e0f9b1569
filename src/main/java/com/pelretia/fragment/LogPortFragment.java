/*
 * Supplies type code "1" as the sailing log request's type parameter.
 */
package com.pelretia.fragment;

public class LogPortFragment extends ShipSailingFragment
{

    @Override
    protected String getType()
    {
        return "1";
    }
}
