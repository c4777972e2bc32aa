/*
 * Shows State descriptions as rows in a RecyclerView. Clicking a row passes that State to
 * statePicked, and the constructor calls emptyState once if the list is empty, before a subclass
 * constructor body runs. Each bind also gives the row a two-color background through
 * STouchListener. The list is held by reference, not copied.
 */
package com.calrilor.videoclient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.facility.State;

import java.util.List;

public abstract class SelectStateAdapter extends RecyclerView.Adapter<SelectStateAdapter.StateViewHolder> {
    private final String TAG = SelectInmateAdapter.class.getSimpleName();
    private List<State> stateList;
    private Context context;

    public abstract void statePicked(State inmate);
    public abstract void emptyState();

    public class StateViewHolder extends RecyclerView.ViewHolder {
        protected TextView stateDesc;
        protected RelativeLayout rlRow;

        public StateViewHolder(View view) {
            super(view);
            stateDesc = view.findViewById(R.id.tv_state);
            rlRow = view.findViewById(R.id.rl_row);
        }
    }

    public SelectStateAdapter(Context context, List<State> inmateList) {
        this.context = context;
        this.stateList = inmateList;
        // Only an empty list triggers the callback; a null list throws on size().
        if (inmateList.size() == 0) {
            emptyState();
        }
    }

    @Override
    public SelectStateAdapter.StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_state_row_item, parent, false);

        return new SelectStateAdapter.StateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectStateAdapter.StateViewHolder holder, int position) {
        final State state = stateList.get(position);
        String name = state.getDescription();
        holder.stateDesc.setText(name);

        // A new listener replaces the previous bind's, so a recycled row always reports the state
        // at its current position.
        holder.rlRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statePicked(state);
            }
        });

        // Reapplied on every bind so each recycled row gets the same pair of colors passed to
        // STouchListener.setBackground.
        STouchListener.setBackground(holder.rlRow, 0xFFE3E3E3, 0xFFFFFFFF);
    }

    @Override
    public int getItemCount() {
        return stateList.size();
    }


}
