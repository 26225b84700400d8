package org.valrano.textsigns.bin.listener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.valrano.textsigns.TS;

public class SignCreateMSG implements Listener {
	
	/**
	 * Plugin reference used on every click to read config values; set once by the constructor.
	 */
	TS plugin;
	
	/**
	 * TS passes itself here when it registers the listener, so both handlers read the same config.
	 */
	public SignCreateMSG(TS instance){
		this.plugin = instance;
	}
	/**
	 * Only holders of textsign.admin get line 0 rewritten; anyone else sees only the refusal
	 * message and the sign keeps the text as typed, unless line 0 holds a tag that a click would
	 * honour: then the change is cancelled.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onSignChange(SignChangeEvent event){
		if(event.getPlayer().hasPermission("textsign.admin")){
		// Captured once, so any creation sound plays at the writer's position rather than at the
		// sign.
		Location pLocation = event.getPlayer().getLocation();
		event.getPlayer().sendMessage(event.getLine(0));
		event.getPlayer().sendMessage(event.getLine(1));
		event.getPlayer().sendMessage(event.getLine(2));
		event.getPlayer().sendMessage(event.getLine(3));
		if(event.getLine(0).equals("Rules")){
			event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 2);
			event.getPlayer().sendMessage(ChatColor.GREEN + "[TextSigns] You made a rules sign!");
			// The brackets are what the click handler looks for; the colour code in front does not
			// stop a match, because clicks use contains.
			event.setLine(0, ChatColor.GREEN + "[Rules]");
			
		}
		if(event.getLine(0).equals("MessageTwo")){
			event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 2);
			event.getPlayer().sendMessage(ChatColor.BLUE + "[TextSigns] You made a message sign!");
			event.setLine(0, ChatColor.BLUE + "[MessageTwo]");
		}
		if(event.getLine(0).equals("Message3")){
			event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 2);
			event.getPlayer().sendMessage(ChatColor.RED + "[TextSigns] You made a message sign!");
			event.setLine(0, ChatColor.RED + "[Message3]");
		}
		// Order against MessageTwo and Message3 does not matter, because equals needs the whole
		// line; on clicks, [Message] also stays distinct from [MessageTwo], since its closing
		// bracket must follow directly.
		if(event.getLine(0).equals("Message")){
			event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 2);
			event.getPlayer().sendMessage(ChatColor.YELLOW + "[TextSigns] You made a message sign!");
			event.setLine(0, ChatColor.YELLOW + "[Message]");
		}
		if(event.getLine(0).equals("MessageFour")){
			event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 2);
			event.getPlayer().sendMessage(ChatColor.DARK_GREEN + "[TextSigns] You made a message sign!");
			event.setLine(0, ChatColor.DARK_GREEN + "[MessageFour]");

		}
		if(event.getLine(0).equals("MessageFive")){
			event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 2);
			event.getPlayer().sendMessage(ChatColor.DARK_PURPLE + "[TextSigns] You made a message sign!");
			event.setLine(0, ChatColor.DARK_PURPLE + "[MessageFive]");
		}
		if(event.getLine(0).equals("MessageSix")){
			event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 2);
			event.getPlayer().sendMessage(ChatColor.DARK_BLUE + "[TextSigns] You made a message sign!");
			event.setLine(0, ChatColor.DARK_BLUE + "[MessageSix]");
		}
		if(event.getLine(0).equals("Message7")){
			event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 2);
			event.getPlayer().sendMessage(ChatColor.AQUA + "[TextSigns] You made a message sign!");
			event.setLine(0, ChatColor.AQUA + "[Message7]");
		}
		if(event.getLine(0).equals("Message8")){
			event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 2);
			event.getPlayer().sendMessage(ChatColor.DARK_AQUA + "[TextSigns] You made a message sign!");
			event.setLine(0, ChatColor.DARK_AQUA + "[Message8]");
		}
		if(event.getLine(0).equals("MessageNine")){
			event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 2);
			// MessageNine reuses dark purple like MessageFive, so only the bracketed text tells
			// these two tags apart.
			event.getPlayer().sendMessage(ChatColor.DARK_PURPLE + "[TextSigns] You made a message sign!");
			event.setLine(0, ChatColor.DARK_PURPLE + "[MessageNine]");
		}
		if(event.getLine(0).equals("MessageTen")){
			event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 2);
			event.getPlayer().sendMessage(ChatColor.WHITE + "[TextSigns] You made a message sign!");
			event.setLine(0, ChatColor.WHITE + "[MessageTen]");
		}
		if(event.getLine(0).equals("Beacon")){
			event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 2);
			event.getPlayer().sendMessage(ChatColor.GOLD + "[TextSigns] You made a BEACON sign!");
			event.setLine(0, ChatColor.GOLD + "[Beacon]");
		}
		
	}
		else{
			// Sent to every writer without textsign.admin, even when the sign holds no keyword at
			// all.
			event.getPlayer().sendMessage("[TextSigns] You have no permission.");
			// The pattern allows any text around the bracketed tag, mirroring the click handler's
			// contains checks. A non-admin typing "note [Beacon]" is cancelled, while plain Beacon
			// passes, because without brackets no click check matches it.
			if(event.getLine(0).matches(".*\\[(Rules|Message|MessageTwo|Message3|MessageFour|MessageFive|MessageSix|Message7|Message8|MessageNine|MessageTen|Beacon)\\].*")){
				event.setCancelled(true);
			}
		}
	}
	
	/**
	 * Runs for every interaction event. Only right-clicks on a block whose state is a sign go
	 * further, and the event is never cancelled here, so the normal right-click still happens.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onSignClick(PlayerInteractEvent event){

		Location pLocation = event.getPlayer().getLocation();
			Action action = event.getAction();
			if(action == Action.RIGHT_CLICK_BLOCK)
				if(event.getClickedBlock().getState() instanceof Sign){
					Sign sign = (Sign) event.getClickedBlock().getState();
					// All four lines are echoed to the clicker on every sign, tagged or not,
					// before any tag output.
					event.getPlayer().sendMessage(sign.getLine(0));
					event.getPlayer().sendMessage(sign.getLine(1));
					event.getPlayer().sendMessage(sign.getLine(2));
					event.getPlayer().sendMessage(sign.getLine(3));
					if(sign.getLine(0).contains("[Rules]")){
						event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 1);
						event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("rulesintro"));
						event.getPlayer().sendMessage(ChatColor.GREEN + plugin.getConfig().getString("rln1"));
						event.getPlayer().sendMessage(ChatColor.GREEN + plugin.getConfig().getString("rln2"));
						event.getPlayer().sendMessage(ChatColor.GREEN + plugin.getConfig().getString("rln3"));
						event.getPlayer().sendMessage(ChatColor.GREEN + plugin.getConfig().getString("rln4"));
						event.getPlayer().sendMessage(ChatColor.GREEN + plugin.getConfig().getString("rln5"));
					}
					//"PN" in a configured message is replaced by the clicking player's name
					if(sign.getLine(0).contains("[Message]")){
						// Without textsign.msg the click does nothing beyond the echoed lines, and
						// no refusal is sent.
						if(event.getPlayer().hasPermission("textsign.msg")){
							// Click sounds use pitch 1, lower than the pitch 2 played when a tag
							// is created.
							event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 1);
							// With msg set to "Welcome PN, enjoy" and a clicker named builder1,
							// the clicker sees "Welcome builder1, enjoy". Every PN is replaced,
							// even inside a longer word, and configured messages get no colour
							// prefix.
							if(plugin.getConfig().getString("msg").contains("PN")){
								event.getPlayer().sendMessage(plugin.getConfig().getString("msg").replace("PN", event.getPlayer().getName()));
							}
							else{
								event.getPlayer().sendMessage(plugin.getConfig().getString("msg"));
							}
						}
					}
					if(sign.getLine(0).contains("[MessageTwo]")){
						if(event.getPlayer().hasPermission("textsign.msgtwo")){
							event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 1);
							if(plugin.getConfig().getString("msgtwo").contains("PN")){
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgtwo").replace("PN", event.getPlayer().getName()));
							}
							else{
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgtwo"));
							}
						}
					}
					// Numbered tags map to spelled-out names: [Message3] checks textsign.msgthree
					// and reads msgthree, just as [Message7] and [Message8] use msgseven and
					// msgeight.
					if(sign.getLine(0).contains("[Message3]")){
						if(event.getPlayer().hasPermission("textsign.msgthree")){
							event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 1);
							if(plugin.getConfig().getString("msgthree").contains("PN")){
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgthree").replace("PN", event.getPlayer().getName()));
							}
							else{
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgthree"));
							}
						}
						}
					// Same permission-then-key pattern, with textsign.msgfour and the msgfour key.
					if(sign.getLine(0).contains("[MessageFour]")){
						if(event.getPlayer().hasPermission("textsign.msgfour")){
							event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 1);
							if(plugin.getConfig().getString("msgfour").contains("PN")){
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgfour").replace("PN", event.getPlayer().getName()));
							}
							else{
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgfour"));
							}
						}
						}
					if(sign.getLine(0).contains("[MessageFive]")){
						if(event.getPlayer().hasPermission("textsign.msgfive")){
							event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 1);
							if(plugin.getConfig().getString("msgfive").contains("PN")){
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgfive").replace("PN", event.getPlayer().getName()));
							}
							else{
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgfive"));
							}
						}
						}
					if(sign.getLine(0).contains("[MessageSix]")){
						if(event.getPlayer().hasPermission("textsign.msgsix")){
							event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 1);
							if(plugin.getConfig().getString("msgsix").contains("PN")){
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgsix").replace("PN", event.getPlayer().getName()));
							}
							else{
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgsix"));
							}
						}
						}
					if(sign.getLine(0).contains("[Message7]")){
						if(event.getPlayer().hasPermission("textsign.msgseven")){
							event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 1);
							if(plugin.getConfig().getString("msgseven").contains("PN")){
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgseven").replace("PN", event.getPlayer().getName()));
							}
							else{
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgseven"));
							}
						}
					}
					// The permission and config key use the spelled-out form eight, not the digit
					// in the tag.
					if(sign.getLine(0).contains("[Message8]")){
						if(event.getPlayer().hasPermission("textsign.msgeight")){
							event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 1);
							if(plugin.getConfig().getString("msgeight").contains("PN")){
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgeight").replace("PN", event.getPlayer().getName()));
							}
							else{
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgeight"));
							}
						}
						}
					if(sign.getLine(0).contains("[MessageNine]")){
						if(event.getPlayer().hasPermission("textsign.msgnine")){
							event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 1);
							if(plugin.getConfig().getString("msgnine").contains("PN")){
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgnine").replace("PN", event.getPlayer().getName()));
							}
							else{
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgnine"));
							}
						}
						}
					// Same pattern again, with textsign.msgten and msgten; a clicker lacking the
					// permission gets no output.
					if(sign.getLine(0).contains("[MessageTen]")){
						if(event.getPlayer().hasPermission("textsign.msgten")){
							event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 1);
							if(plugin.getConfig().getString("msgten").contains("PN")){
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgten").replace("PN", event.getPlayer().getName()));
							}
							else{
								event.getPlayer().sendMessage(plugin.getConfig().getString("msgten"));
							}
						}
					}
					// Only the clicker needs textsign.beacon; the receiver needs no permission and
					// is named by the config key sc.
					if(sign.getLine(0).contains("[Beacon]")){
						if(event.getPlayer().hasPermission("textsign.beacon")){
							event.getPlayer().playSound(pLocation, Sound.NOTE_PIANO, 2, 1);
							
							//The configured receiver may be offline
							Player receiver = Bukkit.getPlayer(plugin.getConfig().getString("sc"));
							if(receiver != null){
								receiver.sendMessage(ChatColor.GOLD + "[TextSigns] A beacon has been triggered by " + event.getPlayer().getName());
								// The alert sound plays at the receiver's own location at pitch 2,
								// not where the sign was clicked.
								receiver.playSound(receiver.getLocation(), Sound.NOTE_PIANO, 2, 2);
							}
							// This confirmation is sent whether or not a receiver was found, so it
							// does not show that anyone was alerted.
							event.getPlayer().sendMessage(ChatColor.GREEN + "[TextSigns] Beacon triggered.");
						}
					}

		}

	
	}
	}
