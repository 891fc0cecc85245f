/*
 * Shows a DialogFragment only while the FragmentManager has not saved its state, skipping it
 * otherwise.
 */
@file:JvmName("Utils")

package com.github.shadowsocks.plugin

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Gives Java callers an overload without the tag.
 */
@JvmOverloads
fun DialogFragment.showAllowingStateLoss(fragmentManager: FragmentManager, tag: String? = null) {
    if (!fragmentManager.isStateSaved) show(fragmentManager, tag)
}
