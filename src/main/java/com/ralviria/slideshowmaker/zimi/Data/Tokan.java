package com.ralviria.slideshowmaker.zimi.Data;

import f.f.e.u.b_2;

public class Tokan {

@b_2("token")
public String token;


}
