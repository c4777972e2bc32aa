/*
 * Lists inmate search results as tappable rows, each showing full name, ID and facility, and
 * reports the chosen inmate to a subclass. `onCreateViewHolder` inflates
 * `inmatedebit_selectinmate_row`, and `InmateViewHolder` looks up its four views once.
 * `onBindViewHolder` fills them from the `FindInmateInmate` at that position and sets a click
 * listener that passes it to the abstract `inmatePicked`. The facility name given to the
 * constructor is shown only for inmates that have no site name of their own.
 */
package com.calrilor.videoclient.adapters.inmatedebit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.findinmate.FindInmateInmate;

import java.util.List;

public abstract class SelectInmateAdapter extends RecyclerView.Adapter <SelectInmateAdapter.InmateViewHolder>{
    private final String TAG = SelectInmateAdapter.class.getSimpleName();

    /**
     * Subclasses implement this to handle the row the user tapped.
     */
    public abstract void inmatePicked(FindInmateInmate findInmateInmate) ;

    private Context context;
    private List<FindInmateInmate> inmateList;
    private String facilityName;

    /**
     * `facilityName` is the fallback shown for any inmate whose `getSiteName()` is null.
     */
    public SelectInmateAdapter (Context context, String facilityName, List<FindInmateInmate> inmateList) {
        this.context = context;
        this.inmateList = inmateList;
        this.facilityName = facilityName;
    }

    @Override
    public SelectInmateAdapter.InmateViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contactView = inflater.inflate(R.layout.inmatedebit_selectinmate_row, parent, false);
        return new SelectInmateAdapter.InmateViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder (SelectInmateAdapter.InmateViewHolder holder, int position) {
        final FindInmateInmate inmate = inmateList.get(position);

        // The middle name is added only when it is neither null nor empty, for example "Ann" and
        // "Lee" give "Ann Lee", and with middle "B" give "Ann B Lee".
        String inmateName = inmate.getFirstName() + " " + inmate.getLastName();
        if (inmate.getMiddleName() != null && !inmate.getMiddleName().equals("")) {
            inmateName = inmate.getFirstName() + " " + inmate.getMiddleName() + " " + inmate.getLastName();
        }
        holder.inmateName.setText(inmateName);
        holder.inmateId.setText(inmate.getJid());
        // Only null triggers the fallback; an empty site name is shown as blank.
        if (inmate.getSiteName() == null) {
            holder.inmateFacility.setText(facilityName);
        } else {
            holder.inmateFacility.setText(inmate.getSiteName());
        }

        // The listener is rebound on each bind because holders are reused, and it captures the
        // inmate for this position.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inmatePicked(inmate);
            }
        });
    }


    @Override
    public int getItemCount() {
        return inmateList.size();
    }

    /**
     * Caches the row's views so binding does not repeat `findViewById` lookups.
     */
    public class InmateViewHolder extends RecyclerView.ViewHolder {
        protected TextView inmateName;
        protected TextView inmateId;
        protected TextView inmateFacility;
        protected LinearLayout rowView;


        public InmateViewHolder(View itemView) {
            super(itemView);
            rowView = itemView.findViewById(R.id.llRowView);
            inmateName = itemView.findViewById(R.id.inmate_name);
            inmateId = itemView.findViewById(R.id.inmate_id);
            inmateFacility = itemView.findViewById(R.id.inmate_facility);
        }
    }
}
