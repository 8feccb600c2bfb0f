package com.lordatia.ishequ.school;

/**
 * Organisation detail screen opened from MechanismActivity with the organisation's history id. An organisation's
 * page is a teacher's page: picture, name, summary and HTML body above the paged comments, a bottom bar that
 * comments or likes, on the same endpoints.
 */
public class MDetailActivity extends TcDetailActivity {
}
