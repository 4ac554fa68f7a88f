/*
 * Robolectric test of my teams grouped by game and of a team's page. It inserts a team match for
 * game 2 with a team led by 10006 and with 10005 as the second member, then logs in as 10005. It
 * opens JoinedTeamActivity on game 2 and finds the TeamListFragment whose gameId argument is 2.
 * From there it follows the team's row to its detail page, and a member's row to the personal
 * page.
 */
package com.obdano.leaguefamily.match;

import static com.obdano.leaguefamily.match.MatchTestSupport.clickRow;
import static com.obdano.leaguefamily.match.MatchTestSupport.id;
import static com.obdano.leaguefamily.match.MatchTestSupport.insert;
import static com.obdano.leaguefamily.match.MatchTestSupport.intent;
import static com.obdano.leaguefamily.match.MatchTestSupport.login;
import static com.obdano.leaguefamily.match.MatchTestSupport.match;
import static com.obdano.leaguefamily.match.MatchTestSupport.next;
import static com.obdano.leaguefamily.match.MatchTestSupport.nickname;
import static com.obdano.leaguefamily.match.MatchTestSupport.open;
import static com.obdano.leaguefamily.match.MatchTestSupport.registration;
import static com.obdano.leaguefamily.match.MatchTestSupport.seek;
import static com.obdano.leaguefamily.match.MatchTestSupport.texts;
import static com.obdano.leaguefamily.match.MatchTestSupport.unique;
import static com.obdano.leaguefamily.match.MatchTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.mine.PersonalPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 7: my teams by game, one tab a game, and a team's page with its members.
 */
@RunWith(AppTestRunner.class)
public class TeamTest {

    @Test
    public void teamsByGameAndTeamDetail() {
        JsonObject m = match(10001, unique("英雄战队赛"), "signing", 2);
        // game_id 2 matches the INDEX_GAME_ID extra below and the gameId argument the fragment
        // search looks for.
        m.addProperty("game_id", 2);
        int matchId = id(insert("matches", m));
        String teamName = unique("峡谷");
        // The team is led by 10006, and both 10006 and 10005 are registered to it with status 2.
        JsonObject team = ReviewTest.team(matchId, 10006, teamName, 2);
        registration(matchId, 10006, id(team), 2);
        registration(matchId, 10005, id(team), 2);

        login(10005);
        JoinedTeamActivity teams = open(JoinedTeamActivity.class,
                intent(JoinedTeamActivity.class).putExtra(JoinedTeamActivity.INDEX_GAME_ID, 2));
        waitForText(teams, "英雄联盟");
        assertTrue(texts(teams).contains("王者荣耀"));
        // Asking for game 2 must select the tab at index 1.
        assertEquals(1, teams.getViewBinding().vpContainer.getCurrentItem());
        TeamListFragment lol = null;
        // The loop keeps the last fragment whose arguments name game 2.
        for (Fragment f : teams.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeamListFragment && f.requireArguments().getInt("gameId") == 2) {
                lol = (TeamListFragment) f;
            }
        }
        seek(lol.getViewBinding().rcvList, teamName);
        clickRow(lol.getView(), teamName);
        Intent detail = next(teams);
        assertEquals(TeamDetailActivity.class.getName(), detail.getComponent().getClassName());

        TeamDetailActivity page = open(TeamDetailActivity.class, detail);
        waitForText(page, teamName);
        // The page must count two members, the leader and 10005, show the match title, and mark
        // 10006 with 队长.
        assertTrue(texts(page).contains("成员：2人"));
        assertTrue(texts(page).contains(m.get("title").getAsString()));
        assertTrue(texts(page).contains(nickname(10006)));
        assertTrue(texts(page).contains("队长"));
        // Tapping a member's row must start the personal page.
        clickRow(page, nickname(10005));
        assertEquals(PersonalPageActivity.class.getName(), next(page).getComponent().getClassName());
    }
}
