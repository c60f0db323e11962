package com.dalrilia.song.activities;

public class AddPathActivity extends BaseActivity {
}
