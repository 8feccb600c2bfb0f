/*
 * Receives VolunController results: the team list, a page of activities from either activity
 * request, one team's detail, or a failure message.
 */
package com.lordatia.ishequ.controller;

import com.lordatia.ishequ.model.response.TeamDetailResponse;
import com.lordatia.ishequ.model.response.VActivityResponse;
import com.lordatia.ishequ.model.response.VolunteerResponse;

public interface VolunCallBack {
    public void getTeam(VolunteerResponse response);
    public void getActivity(VActivityResponse response);
    public void getDetail(TeamDetailResponse  response);
    public void getFailed(String msg);
}
