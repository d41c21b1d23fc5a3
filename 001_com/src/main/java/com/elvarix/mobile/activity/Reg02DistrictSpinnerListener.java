/*
 * Spinner listener for the district list: each selection copies the chosen ListItem's name into
 * activity.zhengNo. Unlike the province and city listeners, it starts no further list loading.
 */
package com.elvarix.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elvarix.mobile.helper.adapter.ListItem;

final class Reg02DistrictSpinnerListener implements AdapterView.OnItemSelectedListener 
{
    final Reg02Activity activity;

    Reg02DistrictSpinnerListener(Reg02Activity activity) 
    {
    	this.activity = activity;
    }

    public final void onItemSelected(AdapterView<?> parent, 
    		View view, int position, long id) 
    {
    	activity.zhengNo = ((ListItem) parent.getItemAtPosition(position)).getName();
    }

    public void onNothingSelected(AdapterView<?> parent) 
    {
    }
  }
