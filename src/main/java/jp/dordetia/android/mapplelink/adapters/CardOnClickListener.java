/*
 * Abstract click callback whose two no-op overloads subclasses override as needed.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.view.View;

public abstract class CardOnClickListener{
    public void onClick(View v){

    }

    public void onClick(){

    }
}
