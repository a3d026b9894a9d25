// Stand-in for an economy plug-in (not the real thing): balances by player name, kept in memory.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}

	public void setBalance(String playerName, double amount) {
		balances.put(playerName, amount);
	}

	@Override
	public boolean has(String playerName, double amount) {
		return getBalance(playerName) >= amount;
	}

	/**
	 * Returns a boolean here, unlike Vault's withdrawPlayer, which returns an EconomyResponse.
	 */
	@Override
	public boolean withdrawPlayer(String playerName, double amount) {
		if (!has(playerName, amount)) {
			return false;
		}
		setBalance(playerName, getBalance(playerName) - amount);
		return true;
	}

	@Override
	public String currencyNamePlural() {
		return "Dollars";
	}
}
