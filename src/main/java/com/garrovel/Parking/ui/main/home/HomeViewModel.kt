/*
 * Empty view model that HomeFragment fetches through ViewModelProvider; it holds no state.
 */
package com.garrovel.Parking.ui.main.home

import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel()
