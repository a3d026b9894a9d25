/*
 * Supplies tab-completion suggestions for a command's first argument: both subcommand words by
 * default, narrowed to the one whose prefix was typed, and none once a word is fully typed.
 */
package me.Katze9.ETableShop;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class Completer implements TabCompleter {
	
	   @Override
	   public List<String> onTabComplete(CommandSender cs, Command cmd, String label, String[] args) {

	      // Both subcommands stay in the list whenever the typed argument matches none of the
	      // checks below, e.g. "x" or "createx".
	      List<String> list = new ArrayList<>();
	 
	      list.add("create");
	      list.add("edit");

	      // Each check compares the whole argument against one prefix, ignoring case, so "CR"
	      // yields [create]; every prefix length needs its own check because no startsWith test is
	      // used.
	      if (args[0].equalsIgnoreCase("c")){
		      list.clear();
		      list.add("create");
	      }
	      if (args[0].equalsIgnoreCase("cr")){
		      list.clear();
		      list.add("create");
	      }
	      if (args[0].equalsIgnoreCase("cre")){
		      list.clear();
		      list.add("create");
	      }
	      if (args[0].equalsIgnoreCase("crea")){
		      list.clear();
		      list.add("create");
	      }
	      if (args[0].equalsIgnoreCase("creat")){
		      list.clear();
		      list.add("create");
	      }
	      // A fully typed word clears the list so nothing more is suggested.
	      if (args[0].equalsIgnoreCase("create")){
		      list.clear();
	      }
	      
	      
	      
	      if (args[0].equalsIgnoreCase("e")){
		      list.clear();
		      list.add("edit");
	      }
	      if (args[0].equalsIgnoreCase("ed")){
		      list.clear();
		      list.add("edit");
	      }
	      if (args[0].equalsIgnoreCase("edi")){
		      list.clear();
		      list.add("edit");
	      }
	      if (args[0].equalsIgnoreCase("edit")){
		      list.clear();
	      }
	      
	      return list;
	   }
}
