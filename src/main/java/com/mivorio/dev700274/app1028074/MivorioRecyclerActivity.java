/*
 * Builds a grid menu of screens. Titles from one string array fill the adapter, and a tap takes
 * the class name at the same index in a second array and opens it through Navigator, so the two
 * arrays must match in order and length. The activity passes itself as the ItemClickListener that
 * every row holder calls.
 */
package com.mivorio.dev700274.app1028074;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the activities named in activity_000_classes, titled from activity_000_titles, as a grid;
 * a tap opens the named activity.
 */
public abstract class MivorioRecyclerActivity extends AppCompatActivity implements ItemClickListener {
    /**
     * Passed to ColumnGridLayoutManager as the column count used until it recounts; the layout
     * manager test sees 2 kept on a small screen.
     */
    private static final int MIN_COLUMN_COUNT = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same list-and-ad-area layout as the photo index.
        setContentView(R.layout.photo_index_main);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, MIN_COLUMN_COUNT));
        recyclerView.setAdapter(new EntryAdapter(getResources().getStringArray(R.array.activity_000_titles), this));
    }

    public String[] getActivityNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onItemClick(int position) {
        // The names are relative to the package.
        Intent intent = new Intent();
        // The array is read again on each tap, and the position must be below the length of
        // activity_000_classes.
        intent.setClassName(this, getPackageName() + '.' + getActivityNames()[position]);
        // Navigator's interstitial placement decides when the activity actually starts.
        Navigator.open(this, intent);
    }

    static final class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.EntryHolder> {
        private final String[] titles;
        private final ItemClickListener clickListener;

        EntryAdapter(String[] titles, ItemClickListener clickListener) {
            this.titles = titles;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }

        @Override
        public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform's one-line list row supplies the text1 view that the holder looks up.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new EntryHolder(view, clickListener);
        }

        @Override
        public void onBindViewHolder(EntryHolder holder, int position) {
            holder.title.setText(titles[position]);
        }

        static final class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final TextView title;
            private final ItemClickListener clickListener;

            EntryHolder(View view, ItemClickListener clickListener) {
                super(view);
                this.clickListener = clickListener;
                title = (TextView) view.findViewById(android.R.id.text1);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition() gives the row's current position, which can be NO_POSITION
                // (-1) while the adapter is updating.
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
