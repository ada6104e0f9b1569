/*
 * Supplies type code "4" as the sailing log request's type parameter.
 */
package com.pelretia.fragment;

public class LogLockageFragment extends ShipSailingFragment
{

    @Override
    protected String getType()
    {
        return "4";
    }
}
