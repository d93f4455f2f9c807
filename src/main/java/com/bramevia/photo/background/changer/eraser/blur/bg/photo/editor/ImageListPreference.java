/*
 * A list preference whose dialog rows pair each entry with an image. The constructor turns a
 * string-array attribute of file paths into drawable resource ids, and onPrepareDialogBuilder
 * passes the entries, the ids and the stored selection to an ImageListAdapter.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ImageListPreference extends ListPreference {

	private int[] resourceIds = null;
	
	public ImageListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray attrValues = context.obtainStyledAttributes(attrs, R.styleable.ImageListPreference);
		int arrayKey = attrValues.getResourceId(attrValues.getIndexCount() - 1, -1);
		String[] imageLocations = context.getResources().getStringArray(arrayKey);
		resourceIds = new int[imageLocations.length];
		
		for (int i = 0; i < imageLocations.length; ++ i){
			
			// Keeps the text between the first '/' and the last '.', so 'a/b/c.png' becomes 'b/c';
			// getIdentifier returns 0 for a name that matches no resource.
			String fileName = 
				imageLocations[i].substring(
						imageLocations[i].indexOf('/') + 1, 
						imageLocations[i].lastIndexOf('.'));
			
			resourceIds[i] = context.getResources().getIdentifier(fileName, null, context.getPackageName());
		}
		
		attrValues.recycle();
	}
	
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		
		// Falls back to the value "1" when nothing is stored; findIndexOfValue gives -1 when no
		// entry value matches.
		int selectedIndex = 
				 findIndexOfValue(
						 getSharedPreferences().getString(getKey(), "1"));
		
		ImageListAdapter adapter = new ImageListAdapter(
				getContext(), 
				R.layout.single_list_item, 
				getEntries(), 
				resourceIds, 
				selectedIndex);
		

		
		builder.setAdapter(adapter, this);
		
		super.onPrepareDialogBuilder(builder);
	}
}
