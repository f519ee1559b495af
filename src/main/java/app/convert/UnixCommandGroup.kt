/*
 * Defines a fixed catalogue of Unix shell commands arranged in titled groups. Each group pairs an
 * integer title id with its own list of UnixCommand entries. Each entry is built from three
 * things: the command text including any flags, an argument pattern or null when the command takes
 * none, and an integer description id. The whole catalogue lives in the companion's shared groups
 * list, built from literals, so callers walk the groups and then each group's commands in turn.
 */
package app.convert

import utils.AppUtils
import it.lannono.calcoliinformatici.huawei.R

/**
 * Plain class, so equality is identity. It stores only the integer title id and the list it was
 * given, with no check that the list is non-empty or free of repeats.
 */
class UnixCommandGroup(val titleResId: Int, val commands: List<UnixCommand>) {
	/**
	 * The groups list is built once, when the companion object is first initialised, and then
	 * shared by every caller. Nothing here changes it afterwards.
	 */
	companion object {
		/**
		 * Six groups are passed in this order: files, permissions, archives, apt, users and
		 * system. Within the catalogue, neither the command text nor the description id identifies
		 * an entry. "ls" appears twice, "cd" three times, and "chmod" and "gzip" twice each, each
		 * time with a different argument pattern. The id unix_c_help is shared by "tar --help",
		 * "gzip --help", "unzip --help" and "apt-get", and unix_c_shutdown by "sudo halt" and
		 * "sudo shutdown -h now". To tell entries apart, use the group together with the position
		 * in its list. Flags usually sit in the command text, but "sudo passwd" puts "-d" in its
		 * argument pattern.
		 */
		val groups = AppUtils.listOf(
			UnixCommandGroup(R.string.unix_c_files,
				AppUtils.listOf(
					UnixCommand("ls", null, R.string.unix_c_ls_current),
					UnixCommand("ls", "dirpath", R.string.unix_c_ls_path),
					UnixCommand("cd", "dirpath", R.string.unix_c_cd_path),
					UnixCommand("cd", null, R.string.unix_c_cd),
					UnixCommand("cd", "..", R.string.unix_c_cd_dotdot),
					UnixCommand("cp", "source1 [source2 …] destination", R.string.unix_c_cp),
					UnixCommand("cp -r", "source1 [source2 …] destination", R.string.unix_c_cp_r),
					UnixCommand("mv", "source destination", R.string.unix_c_mv_move),
					UnixCommand("mv", "oldname newname", R.string.unix_c_mv_rename),
					UnixCommand("rm", "file1 [file2 …]", R.string.unix_c_rm_file),
					UnixCommand("rmdir", "dir1 [dir2 …]", R.string.unix_c_rm_dir),
					UnixCommand("rm -rf", "dir [dir2 …]", R.string.unix_c_rm_rf),
					UnixCommand("touch", "file", R.string.unix_c_touch),
					UnixCommand("mkdir", "dir", R.string.unix_c_mkdir),
					UnixCommand("pwd", null, R.string.unix_c_pwd),
					UnixCommand("cat", "file1 [file2 …]", R.string.unix_c_cat),
					UnixCommand("more", "file1 [file2 …]", R.string.unix_c_more),
					UnixCommand("head", "file1 [file2 …]", R.string.unix_c_head),
					UnixCommand("tail", "file1 [file2 …]", R.string.unix_c_tail)
				)),

			UnixCommandGroup(R.string.unix_c_permissions,
				AppUtils.listOf(
					UnixCommand("chmod", "ugo file1 [file2 …]", R.string.unix_c_chmod_ugo),
					UnixCommand("chmod", "reference operator mode file1 [file2 …]", R.string.unix_c_chmod_simb),
					UnixCommand("chown", "user file1 [file2 …]", R.string.unix_c_chown_user),
					UnixCommand("chown", "user:group file1 [file2 …]", R.string.unix_c_chown_group),
					UnixCommand("chown -R", "user dir1 [dir2 …]", R.string.unix_c_chown_r),
					UnixCommand("chgrp", "group file1 [file2 …]", R.string.unix_c_chgrp),
					UnixCommand("chgrp -R", "group dir1 [dir2 …]", R.string.unix_c_chgrp_r),
					UnixCommand("ls -l", "file", R.string.unix_c_ls_l)
				)),

			UnixCommandGroup(R.string.unix_c_archives,
				AppUtils.listOf(
					UnixCommand("tar -cf", "archivename file1 [file2 ...]", R.string.unix_c_tar_cf),
					UnixCommand("tar -czf", "archivename file1 [file2 ...]", R.string.unix_c_tar_czf),
					UnixCommand("tar -xf", "archivename", R.string.unix_c_tar_xf),
					UnixCommand("tar -tvf", "archivename", R.string.unix_c_tar_tvf),
					UnixCommand("tar --help", null, R.string.unix_c_help),
					UnixCommand("gzip", "file", R.string.unix_c_gzip),
					UnixCommand("gzip", "filename.gz file1 [file2 ...]", R.string.unix_c_gzip),
					UnixCommand("gunzip", "file1 [file2 ...]", R.string.unix_c_gunzip),
					UnixCommand("gzip --help", null, R.string.unix_c_help),
					UnixCommand("unzip", "file1 [file2 ...]", R.string.unix_c_gunzip),
					UnixCommand("unzip --help", null, R.string.unix_c_help)
				)),

			UnixCommandGroup(R.string.unix_c_apt,
				AppUtils.listOf(
					UnixCommand("sudo apt-get install", "packagename", R.string.unix_c_apt_install),
					UnixCommand("sudo apt-get -f install", "packagename", R.string.unix_c_apt_f_install),
					UnixCommand("sudo apt-get remove", "packagename", R.string.unix_c_apt_remove),
					UnixCommand("sudo apt-get --purge remove", "packagename", R.string.unix_c_apt_p_remove),
					UnixCommand("sudo apt-get autoremove", "packagename", R.string.unix_c_apt_autoremove),
					UnixCommand("sudo apt-get update", null, R.string.unix_c_apt_update),
					UnixCommand("sudo apt-get upgrade", null, R.string.unix_c_apt_upgrade),
					UnixCommand("sudo apt-get dist-upgrade", null, R.string.unix_c_apt_dist_upgrade),
					UnixCommand("apt-get", null, R.string.unix_c_help)
				)),

			UnixCommandGroup(R.string.unix_c_users,
				AppUtils.listOf(
					UnixCommand("sudo adduser", "username", R.string.unix_c_adduser),
					UnixCommand("sudo userdel", "username", R.string.unix_c_userdel),
					UnixCommand("sudo userdel -r", "username", R.string.unix_c_userdel_r),
					UnixCommand("sudo passwd", "username", R.string.unix_c_passwd),
					UnixCommand("sudo passwd", "username -d", R.string.unix_c_passwd_d)
				)),

			UnixCommandGroup(R.string.unix_c_system,
				AppUtils.listOf(
					UnixCommand("sudo halt", null, R.string.unix_c_shutdown),
					UnixCommand("sudo shutdown -h now", null, R.string.unix_c_shutdown),
					UnixCommand("sudo reboot", null, R.string.unix_c_reboot),
					UnixCommand("top", null, R.string.unix_c_top),
					UnixCommand("kill", "pid", R.string.unix_c_kill),
					UnixCommand("free", null, R.string.unix_c_free),
					UnixCommand("fdisk -l", null, R.string.unix_c_fdisk_l),
					UnixCommand("df", null, R.string.unix_c_df),
					UnixCommand("cat /proc/cpuinfo", null, R.string.unix_c_cpuinfo),
					UnixCommand("lscpu", null, R.string.unix_c_cpuinfo),
					UnixCommand("uptime", null, R.string.unix_c_uptime),
					UnixCommand("uname -a", null, R.string.unix_c_uname),
					UnixCommand("lsusb", null, R.string.unix_c_lsusb),
					UnixCommand("ifconfig", null, R.string.unix_c_ifconfig),
					UnixCommand("iwconfig", null, R.string.unix_c_iwconfig),
					UnixCommand("wget", "url", R.string.unix_c_wget),
					UnixCommand("ping", "host", R.string.unix_c_ping),
					UnixCommand("hostname", null, R.string.unix_c_hostname),
					UnixCommand("whoami", null, R.string.unix_c_whoami)
				))
		)
	}
}
