/*
 * Empty view model that MineFragment fetches in init; it holds no state.
 */
package com.garrovel.Parking.ui.main.mine

import androidx.lifecycle.ViewModel

class MineViewModel : ViewModel()
