// Stand-in for AutoSize's CancelAdapt (not served here): the marker interface by which an
// Activity opts out of AutoSize's density adaptation. It has no members.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
