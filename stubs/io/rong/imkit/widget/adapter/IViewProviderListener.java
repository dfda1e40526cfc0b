/* Stand-in for the RongCloud IM SDK (not served by the registry): lets a row provider report a
   click on part of its view back to the list. */
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
    void onViewClick(int clickType, T data);
}
