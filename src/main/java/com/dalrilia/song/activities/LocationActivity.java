package com.dalrilia.song.activities;

public class LocationActivity extends BaseActivity {
}
