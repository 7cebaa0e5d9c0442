package com.ralviria.slideshowmaker.zimi.Data;

import n.c_2;
import n.w.b_2;
import n.w.d_2;
import n.w.h_2;
import n.w.l_2;

public interface APIInterface {
    @l_2(" ")
    c_2<Templet_Cate_List> doGetvm_Cat(@h_2("Authorization") String authorization);

    @l_2("console/api/api.php")
    @d_2
    c_2<MoreAppList> doGetAppList(@b_2("account_name") String name);

    @l_2(" ")
    c_2<Tokan> doGetTokan();

    @l_2(" ")
    c_2<Templet_List> getTempletList(@h_2("Authorization") String authorization, @h_2("currentpage") String currentpage, @h_2("indexnumber") String indexnumber);
}
