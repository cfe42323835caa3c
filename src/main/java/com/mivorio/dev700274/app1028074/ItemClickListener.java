/*
 * Reports a tapped list item to its screen by its adapter position.
 */
package com.mivorio.dev700274.app1028074;

public interface ItemClickListener {
    void onItemClick(int position);
}
