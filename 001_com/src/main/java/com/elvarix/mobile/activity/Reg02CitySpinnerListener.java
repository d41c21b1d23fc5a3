/*
 * Spinner listener for the city list: each selection stores the chosen ListItem's name in
 * activity.idNumber and reloads the district list from that item's value.
 */
package com.elvarix.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elvarix.mobile.helper.adapter.ListItem;

final class Reg02CitySpinnerListener implements AdapterView.OnItemSelectedListener 
{
    final Reg02Activity activity;

    Reg02CitySpinnerListener(Reg02Activity activity) 
    {
    	this.activity = activity;
    }

    public final void onItemSelected(AdapterView<?> parent, 
    		View view, int position, long id) 
    {
    	activity.idNumber = ((ListItem) parent.getItemAtPosition(position)).getName();
    	String item = ((ListItem) parent.getItemAtPosition(position)).getValue();
    	activity.loadDistricts(item);
    }

    /**
     * When the selection is cleared, the stored name and the district list stay as they were.
     */
    public void onNothingSelected(AdapterView<?> parent) 
    {
    }
  }
