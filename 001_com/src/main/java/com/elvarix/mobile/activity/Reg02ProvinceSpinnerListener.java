/*
 * Spinner listener for the province list: each selection stores the item's name in
 * activity.realName and then reloads both the cities and the districts, keyed by the province
 * item's value.
 */
package com.elvarix.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elvarix.mobile.helper.adapter.ListItem;

final class Reg02ProvinceSpinnerListener implements AdapterView.OnItemSelectedListener 
{
    final Reg02Activity activity;

    Reg02ProvinceSpinnerListener(Reg02Activity activity) 
    {
    	this.activity = activity;
    }

    public final void onItemSelected(AdapterView<?> parent, 
    		View view, int position, long id) 
    {
    	activity.realName = ((ListItem) parent.getItemAtPosition(position)).getName();
    	String item = ((ListItem) parent.getItemAtPosition(position)).getValue();
    	activity.loadCities(item);
    	// Districts are reloaded here with the province value, before any city is picked.
    	activity.loadDistricts(item);
    }

    public void onNothingSelected(AdapterView<?> parent) 
    {
    }
  }
