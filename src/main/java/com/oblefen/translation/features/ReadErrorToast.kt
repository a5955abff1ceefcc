/*
 * Shows a retry toast only when the callback value is exactly error.
 */
package com.oblefen.translation.features

import com.blankj.utilcode.util.ToastUtils

internal object ReadErrorToast : (String) -> Unit { override fun invoke(value: String) { if (value == "error") ToastUtils.showShort("朗读失败，请重试") } }
