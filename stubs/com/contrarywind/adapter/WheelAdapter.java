// Stand-in for wheelview's WheelAdapter (com.contrarywind, not served): the items a wheel picker scrolls through.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
