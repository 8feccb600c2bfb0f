package com.lordatia.ishequ.mypage;

import com.lordatia.ishequ.WebActivity;

/**
 * Titled page: "title" is shown in the title bar and "url" is loaded, an empty url loads nothing
 * (the push receiver opens it so with title "爱社区").
 */
public class ExhibitionActivity extends WebActivity {
}
