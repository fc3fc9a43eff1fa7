package com.raltetix.news.qhqss.bean.volunteer;

import java.util.ArrayList;
import java.util.List;

/**
 * The volunteer activity types.
 */
public class TypeList extends ArrayList<VolunteerType> {
}
