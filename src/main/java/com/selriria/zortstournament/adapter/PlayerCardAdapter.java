/*
 * Shows a list of player and coach cards, each row opening a popup menu of card actions. The
 * card's view type picks the layout and the fill routine in Utilities. A tap stores the tapped
 * card in the shared playerCard field and then opens the popup. setMenuItems and the menu click
 * listener both read that field, so it must be set before showPopup runs. A chosen action goes
 * back to ChoosePlayerCardInterface as the card id plus an action string such as "EDIT" or
 * "RENEW". removeById deletes a card from the backing list and updates the rows.
 */
package com.selriria.zortstournament.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.PlayerCard;
import com.selriria.zortstournament.enums.BackgroundCheckStatus;
import com.selriria.zortstournament.enums.PlayerCardStatus;
import com.selriria.zortstournament.enums.PlayerCardType;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.utility.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlayerCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public final String TAG = PlayerCardAdapter.class.getName();

    private final Activity activity;
    private final List<PlayerCard> playerCards;
    /**
     * Last tapped card. The holder click listeners set it, and the popup, canLink and the menu
     * actions all act on it.
     */
    private PlayerCard playerCard;
    /**
     * Card that starts out linked; when links are shown and the tapped card has its id, the popup
     * offers unlink instead of link.
     */
    private final PlayerCard initialCard;
    /**
     * Menu of the popup now open, set in showPopup just before setMenuItems changes its items.
     */
    private Menu menu;
    private final ChoosePlayerCardInterface choosePlayerCardInterface;

    /**
     * Callback that receives the card id and an action string for each popup menu choice.
     */
    public interface ChoosePlayerCardInterface {
        public void clickedPlayerCard(int playerCardId, String action);
    }

    private boolean showLink = false;

    private Role role;
    private SimpleDateFormat sdf1;

    public PlayerCardAdapter(Activity activity, List<PlayerCard> playerCards,
                             ChoosePlayerCardInterface choosePlayerCardInterface, Boolean showLink, PlayerCard initialCard, Role role) {
        this.choosePlayerCardInterface = choosePlayerCardInterface;
        this.playerCards = playerCards;
        this.activity = activity;
        // showLink is a Boolean unboxed into a boolean, so passing null throws
        // NullPointerException here.
        this.showLink = showLink;
        this.initialCard = initialCard;
        this.role = role;
        if(initialCard != null){
            Log.i(TAG, "initial card : " + initialCard.getId());
        }
        sdf1 = new SimpleDateFormat("M/d/yy", Locale.getDefault());
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is a player card and 1 is a coach card; every other value maps to -1, for
        // which onCreateViewHolder has no layout and returns null.
        switch (playerCards.get(position).getViewType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View v1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.player_card_item2, parent, false);
                // The card is looked up by the holder's adapter position when the tap happens, so
                // it follows removals made since the row was bound.
                RecyclerView.ViewHolder viewHolder1 = new LayoutOneViewHolder(v1, new LayoutOneViewHolder.IMyViewHolderClicks() {
                    public void onView(View caller, int position) {
                        Log.i(TAG, "clicked: " + position);
                        Log.i(TAG, "PLAYER_CARD_ID: " + playerCards.get(position).getId());
                        playerCard = playerCards.get(position);
                        showPopup(caller);
                    }
                });
                return viewHolder1;
            case 1:
                View v2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.coach_card_item, parent, false);
                RecyclerView.ViewHolder viewHolder2 = new LayoutTwoViewHolder(v2, new LayoutTwoViewHolder.IMyViewHolderClicks() {
                    public void onView(View caller, int position) {
                        Log.i(TAG, "clicked: " + position);
                        Log.i(TAG, "COACH_CARD_ID: " + playerCards.get(position).getId());
                        playerCard = playerCards.get(position);
                        showPopup(caller);
                    }
                });
                return viewHolder2;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Switches on the card's own view type, which gives the same branch that getItemViewType
        // gave when the holder was created.
        switch (playerCards.get(position).getViewType()) {
            case 0:
                viewHolder.itemView.findViewById(R.id.card).setVisibility(View.VISIBLE);
                PlayerCard playerCard = playerCards.get(position);
                Utilities.fillPlayerCardView(activity, viewHolder.itemView, playerCard);
                break;
            case 1:
                viewHolder.itemView.findViewById(R.id.card).setVisibility(View.VISIBLE);
                PlayerCard cc = playerCards.get(position);
                Utilities.fillCoachCardView(activity, viewHolder.itemView, cc);
                break;
        }
    }

    private void setMenuItems() {
        if(playerCard != null) {
            // Age documents are offered for every card except coach cards, while upgrade is
            // offered only for PLAYER cards; edit appears only while the card is INCOMPLETE or
            // PENDING_REVIEW.
            menu.findItem(R.id.action_update_age_doc).setVisible(playerCard.getType().equals(PlayerCardType.COACH) ? false : true);
            menu.findItem(R.id.action_upgrade).setVisible(playerCard.getType().equals(PlayerCardType.PLAYER) ? true : false);
            menu.findItem(R.id.action_edit).setVisible(playerCard.getStatus().equals(PlayerCardStatus.INCOMPLETE) ||
                    playerCard.getStatus().equals(PlayerCardStatus.PENDING_REVIEW));
            // background check stuff
            if(playerCard.getType().equals(PlayerCardType.COACH)){
                menu.findItem(R.id.action_add_background_check).setVisible(true);
                // A coach card whose background check status is set and not NONE keeps the same
                // item but with a status title instead of the add wording.
                if(playerCard.getBackgroundCheckStatus() != null && !playerCard.getBackgroundCheckStatus().equals(BackgroundCheckStatus.NONE)){
                    menu.findItem(R.id.action_add_background_check).setTitle("Background Check Status");
                }
            } else {
                menu.findItem(R.id.action_add_background_check).setVisible(false);
            }

            // With links shown, the initial card gets unlink and any other card gets link only if
            // canLink allows it. Without links, only link is hidden and unlink keeps the
            // visibility the menu resource gives it.
            if (showLink) {
                Log.i(TAG, "showLink : " + playerCard.getId());
                if (initialCard != null && playerCard.getId().equals(initialCard.getId())) {
                    menu.findItem(R.id.action_unlink).setVisible(true);
                } else {
                    menu.findItem(R.id.action_link).setVisible(canLink());
                }
            } else {
                menu.findItem(R.id.action_link).setVisible(false);
            }

            // if the card is valid, allow the user to update the photo
            menu.findItem(R.id.action_update_photo).setVisible(playerCard.getStatus().equals(PlayerCardStatus.VALID));

            // The renew window opens 11 months after the effective date. Calendar.add clamps the
            // day, so a card effective on the 31st of a month whose eleventh following month has
            // 30 days opens on the 30th of that month.
            Date now = Calendar.getInstance().getTime();
            Calendar cal = Calendar.getInstance();
            // getEffectiveDate must not be null here, or Calendar.setTime fails before the renew
            // item is set.
            cal.setTime(playerCard.getEffectiveDate());
            cal.add(Calendar.MONTH, 11);
            Date oneMonthPreExpiration = cal.getTime();
            Log.i(TAG, "effectiveDate: " + playerCard.getEffectiveDate());
            Log.i(TAG, "oneMonthPreExpiration: " + oneMonthPreExpiration.toString());

            // if the card is expired, or within one-month of expiration: allow the user to renew
            if (playerCard.getStatus().equals(PlayerCardStatus.EXPIRED) || now.after(oneMonthPreExpiration)) {
                menu.findItem(R.id.action_renew).setVisible(true);
            } else {
                menu.findItem(R.id.action_renew).setVisible(false);
            }

            // display the option for the user to load the recruiting data into the playerCard prompt
            if(playerCard.getRecruitData() != null){
                menu.findItem(R.id.action_recruit_data).setVisible(true);
            }

        }
    }

    /**
     * Role NONE can never link. A coach card needs a role in coachRolesWithClubAdmin. Any other
     * card needs PLAYER or CONTACT.
     */
    private boolean canLink() {
        boolean canLink = false;
        if (role == Role.NONE) {
            canLink = false;
        } else if (playerCard.getType().equals(PlayerCardType.COACH) && Role.coachRolesWithClubAdmin().contains(role)) {
            canLink = true;
        } else if (!playerCard.getType().equals(PlayerCardType.COACH) && (role.equals(Role.PLAYER) || role.equals(Role.CONTACT))) {
            canLink = true;
        }
        return canLink;
    }

    /**
     * Takes focus on the tapped row and then opens a centred popup whose items are filtered for
     * playerCard.
     */
    private void showPopup(View view) {
        // Requesting focus only works while the view is focusable in touch mode, so the flag is
        // set for the request and cleared again afterwards.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setFocusableInTouchMode(false);
        PopupMenu popup = new PopupMenu(activity, view);
        // Each known item id maps to one action string for the tapped card; returning false for
        // other ids lets the click go on to other handlers.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Log.i(TAG, "onMenuItemClick");
                int itemId = item.getItemId();
                if (itemId == R.id.action_edit) {
                    Log.i(TAG, "action_edit");
                    choosePlayerCardInterface.clickedPlayerCard(playerCard.getId(), "EDIT");
                    return true;
                } else if (itemId == R.id.action_update_age_doc) {
                    Log.i(TAG, "action_update_age_doc");
                    choosePlayerCardInterface.clickedPlayerCard(playerCard.getId(), "UPDATE_AGE_DOC");
                    return true;
                } else if (itemId == R.id.action_upgrade) {
                    Log.i(TAG, "action_upgrade");
                    choosePlayerCardInterface.clickedPlayerCard(playerCard.getId(), "UPGRADE");
                    return true;
                } else if (itemId == R.id.action_add_background_check) {
                    Log.i(TAG, "action_add_background_check");
                    choosePlayerCardInterface.clickedPlayerCard(playerCard.getId(), "ADD_BACKGROUND_CHECK");
                    return true;
                } else if (itemId == R.id.action_link) {
                    Log.i(TAG, "action_link");
                    choosePlayerCardInterface.clickedPlayerCard(playerCard.getId(), "LINK");
                    return true;
                } else if (itemId == R.id.action_unlink) {
                    Log.i(TAG, "action_unlink");
                    choosePlayerCardInterface.clickedPlayerCard(playerCard.getId(), "UNLINK");
                    return true;
                } else if (itemId == R.id.action_renew) {
                    Log.i(TAG, "action_renew");
                    choosePlayerCardInterface.clickedPlayerCard(playerCard.getId(), "RENEW");
                    return true;
                } else if (itemId == R.id.action_share) {
                    Log.i(TAG, "action_share");
                    choosePlayerCardInterface.clickedPlayerCard(playerCard.getId(), "SHARE");
                    return true;
                } else if (itemId == R.id.action_update_photo) {
                    Log.i(TAG, "action_update_photo");
                    choosePlayerCardInterface.clickedPlayerCard(playerCard.getId(), "UPDATE_PHOTO");
                    return true;
                } else if (itemId == R.id.action_recruit_data) {
                    Log.i(TAG, "action_recruit_data");
                    choosePlayerCardInterface.clickedPlayerCard(playerCard.getId(), "RECRUIT_DATA");
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Inflating must come before storing the menu and calling setMenuItems, because
        // setMenuItems looks up items in that menu by id.
        popup.getMenuInflater().inflate(R.menu.pc_menu_popup, popup.getMenu());
        menu = popup.getMenu();
        setMenuItems();
        //displaying the popup
        popup.setGravity(Gravity.CENTER);
        popup.show();
    }

    @Override
    public int getItemCount() {
        return playerCards.size();
    }

    @Override
    public void onClick(View view) {
        Log.i(TAG, "clicked ");
    }

    /**
     * Removes the first card whose id equals playerCardId; when no card has that id, nothing
     * changes.
     */
    public void removeById(Integer playerCardId) {
        int position = -1;
        for (PlayerCard playerCard : playerCards) {
            if (playerCard.getId().equals(playerCardId)) {
                // indexOf looks the card up again by equals, which gives the position of the
                // element just matched in the loop.
                position = playerCards.indexOf(playerCard);
                break;
            }
        }
        if (position >= 0) {
            Log.i(TAG, "position: " + position);
            playerCards.remove(position);
            // Position 0 falls back to a full refresh.
            if (position > 0) {
                Log.i(TAG, "item removed at: " + position);
                notifyItemRemoved(position);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Holder for player rows that turns a tap anywhere on the row into onView with the holder's
     * current adapter position.
     */
    public static class LayoutOneViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public interface IMyViewHolderClicks {
            void onView(View caller, int pos);
        }

        View mView;
        public IMyViewHolderClicks mListener;

        public LayoutOneViewHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            mView = v;
            mListener = listener;
            (mView).setOnClickListener(this);
        }

        public View getView() {
            return mView;
        }

        @Override
        public void onClick(View view) {
            mListener.onView((view), getAdapterPosition());
        }
    }

    /**
     * Holder for coach rows that works the same way as LayoutOneViewHolder.
     */
    public static class LayoutTwoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public interface IMyViewHolderClicks {
            void onView(View caller, int pos);
        }

        View mView;
        public IMyViewHolderClicks mListener;

        public LayoutTwoViewHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            mView = v;
            mListener = listener;
            (mView).setOnClickListener(this);
        }

        public View getView() {
            return mView;
        }

        @Override
        public void onClick(View view) {
            mListener.onView((view), getAdapterPosition());
        }
    }

}
