// Stand-in for Vault's economy interface (not the real thing): the members the plug-ins call.
package net.milkbowl.vault.economy;

public interface Economy {
	boolean has(String playerName, double amount);

	/** False, and nothing taken, when the balance is smaller than the amount. */
	boolean withdrawPlayer(String playerName, double amount);

	String currencyNamePlural();
}
